/*
 * Maps sub-region codes to constants; getType tries exact code matches, then treats a nonzero
 * integer as NUMBERTAB, else returns HOME.
 */
package com.teldabex.cn.android.enums;

public enum SubRegionType {
    HOME("home"),
    SPECIAL_PRICE("specialPrice"),
    NEW("new"),
    EXHIBITION("exhibition"),
    RELATED("related"),
    NUMBERTAB("0");

    private String value;

    private SubRegionType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return this.value;
    }
    
    public void setValue(String value)
    {
    	this.value = value;
    }

    public static SubRegionType getType(String typeValue) {
        for (SubRegionType type : SubRegionType.values()) {
            if (type.getValue().equals(typeValue)) { return type; }
        }
        
        try 
    	{
    		int number = Integer.parseInt(typeValue);
    		
    		if(number != 0)
    		{
    			// NUMBERTAB is a single shared constant: getType("5") sets its code to "5" for
    			// every holder until another number replaces it.
    			NUMBERTAB.setValue(typeValue);
    			return NUMBERTAB;
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}

        return HOME;
    }
}
