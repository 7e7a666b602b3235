/*
 * Maps integer skin type codes 0 to 4 to constants; getType returns the constant with an equal
 * code, and any other number, such as 7, gives NONE.
 */
package com.teldabex.cn.android.enums;

public enum SkinType {
    NONE( 0 ),
    DRY( 1 ),
    NEUTRAL( 2 ),
    OILY( 3 ),
    COMPLEX( 4 );

    private int value;

    private SkinType( int value )
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public static SkinType getType( int typeValue ) {
        for ( SkinType type : SkinType.values() ) {
            if ( type.getValue() == typeValue ) { return type; }
        }

        return NONE;
    }
}
