/*
 * Parses the RxHttp policy response into a PolicyInfoModel, adding nothing to SimpleParser.
 */
package com.torlenor.resume.activity;

import com.torlenor.resume.loginAndVip.model.PolicyInfoModel;

import rxhttp.wrapper.parse.SimpleParser;

public final class PolicyInfoParser extends SimpleParser<PolicyInfoModel> {
}
