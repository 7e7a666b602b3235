/*
 * Formats an amount held in hundredths as a currency string. The country is read from the default
 * Locale and then fixed to "CN", so the result is the CN symbol followed by the amount with
 * grouping and two decimals. For example, 123456 becomes the CN symbol plus "1,234.56", and 0
 * becomes the CN symbol plus "0.00".
 */
package com.teldabex.cn.android.model;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * 가격 관련
 */

public class Price {

    /**
     * Divisor that turns the stored integer amount into units: 123456 / 100.0 = 1234.56.
     */
    private static final int number = 100;
    /**
     * Currency symbols keyed by country code; the KR branch puts its symbol after the number, the
     * others before it.
     */
    private static final HashMap<String,String> money = new HashMap<String,String>();
    static
    {
        money.put("CN", "\u00A5");
        money.put("US", "\u0024");
        money.put("KR", "\uC6D0");

    }

    private long price;

    public long getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }


    public static String getMoney(long price)
    {
        String country = Locale.getDefault().getCountry();
        String mon = "";
        // Locale.US symbols fix the grouping mark to "," and the decimal mark to ".", whatever the
        // device locale; the "." check below relies on this.
        DecimalFormat dft = new DecimalFormat("###,###,##0.00", new DecimalFormatSymbols(Locale.US));

        country = "CN";

        if(money.containsKey(country))
        {
            mon = money.get(country);

            if(country.equals("CN"))     //중국
            {
                mon = mon+dft.format(price / (double) Price.number);
            }
            else if(country.equals("US"))        //미국
                mon = mon+dft.format(price / (double) Price.number);
            else                        //한국
                mon = price +mon;
        }
        else        //통화 정보 없음
        {
            mon = String.valueOf(price);
        }

        // Only the KR branch and the fallback lack a decimal point here, since they print the raw
        // long, so ".00" is appended to them; the formatted branches always contain one.
        if(!mon.contains("."))
        {
            mon += ".00";
        }
        return mon ;

    }

}
