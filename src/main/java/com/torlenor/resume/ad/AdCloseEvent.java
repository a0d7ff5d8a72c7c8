/*
 * Empty event posted through EventBus when a gate ad flow ends, telling the waiting screen to
 * proceed.
 */
package com.torlenor.resume.ad;

public class AdCloseEvent {

}
