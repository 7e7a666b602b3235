// Stand-in for universal-image-loader 1.8's core.assist.SimpleImageLoadingListener (moved to
// core.listener in the served 1.9.5): hands on to the served class.
package com.nostra13.universalimageloader.core.assist;

public class SimpleImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
}
