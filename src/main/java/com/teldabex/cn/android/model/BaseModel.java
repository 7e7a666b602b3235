package com.teldabex.cn.android.model;

/**
 * Base class for the model classes.
 */
public class BaseModel {
}
