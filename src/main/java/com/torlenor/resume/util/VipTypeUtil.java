/*
 * Maps membership codes "0" to "6" to display names, and maps a few names back to codes.
 */
package com.torlenor.resume.util;

import android.text.TextUtils;

public class VipTypeUtil {
	/**
	 * 会员类型名称
	 */
	public static String vipTypeName (String ordinal){
		String typeStr = null;
		if ("0".equals(ordinal)){//永久会员
			typeStr = "永久会员";
		}else if ("1".equals(ordinal)){//月度会员
			typeStr = "月度会员";
		}else if ("2".equals(ordinal)){//季度会员
			typeStr = "季度会员";
		}else if ("3".equals(ordinal)){//半年度会员
			typeStr = "6个月会员";
		}else if ("4".equals(ordinal)){//年度会员
			typeStr = "年度会员";
		}else if ("5".equals(ordinal)){//2年度会员
			typeStr = "2年会员";
		}else if ("6".equals(ordinal)){//3年度会员
			typeStr = "3年会员";
		}else {//未开通会员
			// Any other code, including null, is shown as no membership.
			typeStr = "未开通会员";
		}
		return typeStr;
	}

	public static String vipTypeCode (String vipType){
		// "1" is returned for empty input and for any name other than the three below, so this is
		// not a full inverse of vipTypeName.
		String typeStr = "1";
		if (TextUtils.isEmpty(vipType)){
			return typeStr;
		}

		if (vipType.equals("永久会员")){
			typeStr = "0";
		} else if (vipType.equals("年度会员")){
			typeStr = "4";
		} else  if (vipType.equals("月度会员")){
			typeStr = "1";
		}

		return typeStr;
	}
}
