/*
 * Payment channels that payByChannel maps to the channel tag sent in each record.
 */
package com.dravinex.xrck.pay;

/**
 * 支付渠道
 */
public enum PayType {

	PAY_BY_WAPY,
	PAY_BY_UUCUN,
	PAY_BY_INTER,
	/*	MM的SDK支付 */
	PAY_BY_CMCCMM,
	PAY_BY_HUIXUN
};
