/* Stand-in for the app's native library "pwd" (its own code, missing from the tree): JniUtils.getPwd()
   gives the salt of the request signature header. The salt is not known: it is a setting
   (environment variable TELDABEX_PWD_SALT), empty when unset. */
#include <jni.h>
#include <stdlib.h>
JNIEXPORT jstring JNICALL
Java_com_teldabex_cn_android_utils_JniUtils_getPwd(JNIEnv *env, jclass cls) {
  const char *salt = getenv("TELDABEX_PWD_SALT");
  return (*env)->NewStringUTF(env, salt ? salt : "");
}
