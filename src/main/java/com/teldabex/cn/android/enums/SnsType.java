/*
 * Maps social login provider codes to constants and gives each a display label; getType matches
 * codes exactly, so "fb" gives FACEBOOK, and unknown or null codes give SNS.
 */
package com.teldabex.cn.android.enums;

public enum SnsType {
    KAKAO("kakao"),
    FACEBOOK("fb"),
    NAVER("naver"),
    SNS("sns");

    private String value;

    private SnsType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return this.value;
    }

    public static SnsType getType(String typeValue) {
        for (SnsType type : SnsType.values()) {
            if (type.getValue().equals(typeValue)) { return type; }
        }

        return SNS;
    }
    
    /**
     * Returns a fixed Korean label for each of the three named providers, and the literal "SNS"
     * for SNS or a null argument.
     */
    public static String getKorean(SnsType snsType)
    {
    	String returnString;
    	if(snsType == SnsType.FACEBOOK)
    	{
    		returnString = "페이스북";
    	}
    	else if(snsType == SnsType.KAKAO)
    	{
    		returnString = "카카오톡";
    	}
    	else if(snsType == SnsType.NAVER)
    	{
    		returnString = "네이버";
    	}
    	else
    	{
    		returnString = "SNS";
    	}
    	return returnString;
    }
    
    
    
}
