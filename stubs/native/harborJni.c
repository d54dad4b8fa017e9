/*
 * Stand-in for the app's native library libharborJni (com.galdador.harbor.jni.HarborJNI).
 * The real library returns hidden keys and a request signature; here each call returns an
 * empty string. The stand-in server does not check the signature header h2.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_galdador_harbor_jni_HarborJNI_getOSSAccessKey(JNIEnv *env, jobject self, jobject ctx)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_galdador_harbor_jni_HarborJNI_getOSSScrectKey(JNIEnv *env, jobject self, jobject ctx)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_galdador_harbor_jni_HarborJNI_getBusinessString(JNIEnv *env, jobject self, jobject ctx,
                                                         jstring text)
{
    return (*env)->NewStringUTF(env, "");
}
