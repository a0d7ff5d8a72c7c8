package com.torlenor.resume.activity;

import com.torlenor.resume.loginAndVip.model.PolicyInfoModel;

import m.f.j.c;

/**
 * Typed parser for the policy response. All parsing comes from the superclass.
 */
public final class PolicyInfoParser extends c<PolicyInfoModel> {
}
