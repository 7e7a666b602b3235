/*
 * Declares an empty public class with no fields or methods.
 */
package com.selnotro.ui.util;

public class UITools {
}
