/* Stand-in for the game's native side: writes the push token to stderr. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_DalbeVel_BraveJohn_MainActivity_nativeOnReceivePushToken(JNIEnv *env, jclass cls, jstring token) {
	const char *s = (*env)->GetStringUTFChars(env, token, NULL);
	fprintf(stderr, "push token: %s\n", s);
	(*env)->ReleaseStringUTFChars(env, token, s);
}
