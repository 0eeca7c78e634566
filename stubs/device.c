/*
 * Stand-in for the phone's native UI: not the device, but enough of it for the project's code to
 * run on a desktop JVM. It implements every native method that the classes of
 * javax.microedition.lcdui declare. It hands out a new positive id for each native object, reads a
 * PNG's header for the image's size, answers the default font's height, and prints one line
 * through Java's System.out for each call that changes what the screen shows, so that a run can
 * be read and a test can capture what reached the device. It keeps no pixels.
 *
 * Built by the Maven build into target/libdevice.so and loaded as the JVM starts, with
 * -agentpath:target/libdevice.so; the JVM then finds the native methods in it.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FONT_HEIGHT 16

static int lastId;

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved) {
    return JNI_OK;
}

static jint newId(void) {
    return ++lastId;
}

/* Prints "device: " and the formatted text as one line through System.out. */
static void say(JNIEnv *env, const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    int n = vsnprintf(NULL, 0, fmt, ap);
    va_end(ap);
    char *line = malloc(n + 9);
    strcpy(line, "device: ");
    va_start(ap, fmt);
    vsnprintf(line + 8, n + 1, fmt, ap);
    va_end(ap);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outId = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outId);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
                                            "println", "(Ljava/lang/String;)V");
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallVoidMethod(env, out, println, text);
    free(line);
}

/* A Java string in quotes, with line breaks, quotes and backslashes escaped; null as null. */
static char *quote(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return strdup("null");
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *q = malloc(2 * strlen(chars) + 3), *p = q;
    *p++ = '"';
    for (const char *c = chars; *c; c++) {
        if (*c == '\n') {
            *p++ = '\\';
            *p++ = 'n';
            continue;
        }
        if (*c == '"' || *c == '\\') {
            *p++ = '\\';
        }
        *p++ = *c;
    }
    *p++ = '"';
    *p = '\0';
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return q;
}

static void sayText(JNIEnv *env, const char *fmt, jint id, jstring s) {
    char *q = quote(env, s);
    say(env, fmt, id, q);
    free(q);
}

static void setIntField(JNIEnv *env, jobject obj, const char *name, jint value) {
    jclass image = (*env)->FindClass(env, "javax/microedition/lcdui/Image");
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, image, name, "I"), value);
}

/* --- Images: no pixels are kept, only a native id and the size. --- */

JNIEXPORT jboolean JNICALL
Java_javax_microedition_lcdui_ImmutableImage_tryCachedImage(JNIEnv *env, jobject self, jstring name) {
    return JNI_FALSE;
}

static jint be32(const jbyte *b) {
    return (jint) (((unsigned) (unsigned char) b[0] << 24) | ((unsigned char) b[1] << 16)
                   | ((unsigned char) b[2] << 8) | (unsigned char) b[3]);
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_ImmutableImage_decodeImage(JNIEnv *env, jobject self, jbyteArray data,
                                                         jint offset, jint length) {
    static const unsigned char signature[8] = { 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' };
    jbyte header[24];
    jint width = 0, height = 0;
    if (length >= (jint) sizeof header) {
        (*env)->GetByteArrayRegion(env, data, offset, sizeof header, header);
        if (memcmp(header, signature, 8) == 0 && memcmp(header + 12, "IHDR", 4) == 0) {
            width = be32(header + 16);
            height = be32(header + 20);
        }
    }
    if (width <= 0 || height <= 0) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"),
                         "not a PNG image");
        return;
    }
    setIntField(env, self, "width", width);
    setIntField(env, self, "height", height);
    setIntField(env, self, "pData", newId());
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_ImmutableImage_createImmutableCopy(JNIEnv *env, jobject self, jint width,
                                                                 jint height, jobject image) {
    setIntField(env, self, "pData", newId());
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_MutableImage_createMutableImage(JNIEnv *env, jobject self, jint width,
                                                              jint height) {
    setIntField(env, self, "pData", newId());
}

JNIEXPORT jint JNICALL
Java_javax_microedition_lcdui_Font_getHeight(JNIEnv *env, jobject self) {
    return FONT_HEIGHT;
}

/* --- Screens and the device's ticker --- */

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_Screen_dockNativeScreen0(JNIEnv *env, jobject self, jint guiId) {
    jmethodID getTicker = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "getTicker",
                                              "()Ljavax/microedition/lcdui/Ticker;");
    jobject ticker = (*env)->CallObjectMethod(env, self, getTicker);
    jstring text = NULL;
    if (ticker != NULL) {
        jmethodID getString = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, ticker),
                                                  "getString", "()Ljava/lang/String;");
        text = (*env)->CallObjectMethod(env, ticker, getString);
    }
    sayText(env, "dock %d below ticker %s", guiId, text);
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_Screen_undockNativeScreen0(JNIEnv *env, jobject self, jint guiId) {
    say(env, "undock %d", guiId);
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_Screen_showAndFocus0(JNIEnv *env, jobject self, jint guiId) {
    say(env, "show %d", guiId);
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_Screen_simpleUndockNativeScreen0(JNIEnv *env, jobject self, jint guiId) {
    say(env, "simple undock %d", guiId);
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_Screen_simpleDockNativeScreen0(JNIEnv *env, jobject self, jint guiId) {
    say(env, "simple dock %d", guiId);
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_Screen_keepNativeTicker0(JNIEnv *env, jobject self, jboolean keepTicker) {
    say(env, "keep ticker %s", keepTicker ? "true" : "false");
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_Screen_setTitle0(JNIEnv *env, jclass cls, jint guiId, jstring title) {
    sayText(env, "title %d %s", guiId, title);
}

/* --- Forms and their item peers --- */

JNIEXPORT jint JNICALL
Java_javax_microedition_lcdui_Form_createNativeForm0(JNIEnv *env, jobject self) {
    jint id = newId();
    say(env, "form %d", id);
    return id;
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_Form_deleteNativeForm0(JNIEnv *env, jobject self, jint guiId) {
    say(env, "delete form %d", guiId);
}

JNIEXPORT jint JNICALL
Java_javax_microedition_lcdui_TaGLayout_showNativeStringItemLabel0(JNIEnv *env, jobject self, jstring text) {
    jint id = newId();
    sayText(env, "label %d %s", id, text);
    return id;
}

JNIEXPORT jint JNICALL
Java_javax_microedition_lcdui_TaGLayout_showNativeStringItemText0(JNIEnv *env, jobject self, jstring text) {
    jint id = newId();
    sayText(env, "text %d %s", id, text);
    return id;
}

JNIEXPORT jint JNICALL
Java_javax_microedition_lcdui_TaGLayout_showNativeImageItem0(JNIEnv *env, jobject self, jint nativeID,
                                                             jint layout) {
    jint id = newId();
    say(env, "image item %d image %d layout %d", id, nativeID, layout);
    return id;
}

/* --- Lists --- */

JNIEXPORT jint JNICALL
Java_javax_microedition_lcdui_ChoiceGroup_createNativeList0(JNIEnv *env, jobject self, jint choiceType) {
    jint id = newId();
    say(env, "list %d type %d", id, choiceType);
    return id;
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_ChoiceGroup_appendNativeElement0(JNIEnv *env, jobject self, jint guiId,
                                                               jstring stringPart, jint imageId,
                                                               jboolean selected) {
    char *q = quote(env, stringPart);
    say(env, "list %d element %s image %d selected %s", guiId, q, imageId, selected ? "true" : "false");
    free(q);
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_ChoiceGroup_deleteNativeElements0(JNIEnv *env, jobject self, jint guiId) {
    say(env, "list %d clear", guiId);
}

JNIEXPORT void JNICALL
Java_javax_microedition_lcdui_ChoiceGroup_deleteNativeList0(JNIEnv *env, jobject self, jint guiId) {
    say(env, "delete list %d", guiId);
}
