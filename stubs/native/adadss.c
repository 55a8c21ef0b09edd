/*
 * Stand-in for the app's native string library libadadss, which hides the content server's
 * address. None of its strings is recreated: every part is empty, except ghhdfgd() ".." and
 * sdfsdfsdg() "...", which give buildPrefixA and buildPrefixB the 3 and 4 parts they index.
 * The server address comes from the stored setting abi_nguon.
 */
#include <jni.h>

#define PART(name, value) \
    JNIEXPORT jstring JNICALL Java_com_telnonix_health_care_MyAppication_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }

PART(apdung, "")
PART(duoi, "")
PART(endlin, "")
PART(ghhdfgd, "..")
PART(iphone, "")
PART(quangcao, "")
PART(sdfsdfsdg, "...")
PART(start, "")
PART(ungdung, "")
