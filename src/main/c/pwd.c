#include <jni.h>
#include <stdlib.h>
/* Native library "pwd": JniUtils.getPwd() gives the salt of the request signature header.
   The salt is a setting (environment variable TELDABEX_PWD_SALT); empty when unset. */
JNIEXPORT jstring JNICALL
Java_com_teldabex_cn_android_utils_JniUtils_getPwd(JNIEnv *env, jclass cls) {
  const char *salt = getenv("TELDABEX_PWD_SALT");
  return (*env)->NewStringUTF(env, salt ? salt : "");
}
