/*
 * Stand-in for the native libraries dlhlib, dlhlibr6 and dlhlibnfc (vendor builds no registry
 * serves) behind com.syvorio.nfclib.MifareDlhKey, MifareDlhKeyR6 and MifareDlhKeynfc. It does
 * the plain thing: a (block type, block number) pair is a block of the card in a fixed readable
 * order, every sector is opened with the factory key FF FF FF FF FF FF, and data is copied
 * unchanged. The real libraries' encoding is not reproduced. The same source is built once per
 * library, with DLH_CLASS set to the JNI name of the class (see build.sh).
 *
 * Block order (shared with com.syvorio.standin.chip.StandInCard): the types 0-5 hold
 * 5, 6, 6, 5, 2 and 18 blocks, numbered one after the other (type 1 block 0 is index 5 ...);
 * index 42 is the user-code area. Index i is card block 4 * (i / 3 + 1) + i % 3, that is the
 * three data blocks of sectors 1-15 in turn.
 */
#include <jni.h>

#define PASTE(cls, fn) Java_##cls##_##fn
#define NAME(cls, fn) PASTE(cls, fn)
#define FN(fn) NAME(DLH_CLASS, fn)

/* 成功 0；失败 3（1、2 对调用方另有含义） */
#define OK 0
#define FAIL 3

static const int FIRST[6] = {0, 5, 11, 17, 22, 24};
static const int COUNT[6] = {5, 6, 6, 5, 2, 18};
#define USER_CODE_INDEX 42

static int card_block(int index) {
    return 4 * (index / 3 + 1) + index % 3;
}

/* 调用 Java 端的 MF1_ReadBlockEx / MF1_WriteBlockEx(byte 块号, byte[] 密钥, byte[] 数据) */
static jbyte call(JNIEnv *env, jobject self, const char *method, int block, jbyteArray data) {
    static const jbyte key[6] = {-1, -1, -1, -1, -1, -1};
    jbyteArray jkey = (*env)->NewByteArray(env, 6);
    (*env)->SetByteArrayRegion(env, jkey, 0, 6, key);
    jmethodID id = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), method, "(B[B[B)Z");
    jboolean done = (*env)->CallBooleanMethod(env, self, id, (jbyte) block, jkey, data);
    (*env)->DeleteLocalRef(env, jkey);
    return done && !(*env)->ExceptionCheck(env) ? OK : FAIL;
}

static jbyte block_call(JNIEnv *env, jobject self, const char *method, jbyte type, jbyte num, jbyteArray data) {
    if (type < 0 || type > 5 || num < 0 || num >= COUNT[type]) {
        return FAIL;
    }
    return call(env, self, method, card_block(FIRST[type] + num), data);
}

JNIEXPORT jbyte JNICALL FN(readBlockEx)(JNIEnv *env, jobject self, jbyte type, jbyte num, jbyteArray data, jbyteArray uid) {
    return block_call(env, self, "MF1_ReadBlockEx", type, num, data);
}

JNIEXPORT jbyte JNICALL FN(writeBlockEx)(JNIEnv *env, jobject self, jbyte type, jbyte num, jbyteArray data, jbyteArray uid) {
    return block_call(env, self, "MF1_WriteBlockEx", type, num, data);
}

JNIEXPORT jbyte JNICALL FN(readUserCodeNewEx)(JNIEnv *env, jobject self, jbyteArray data, jbyteArray uid) {
    return call(env, self, "MF1_ReadBlockEx", card_block(USER_CODE_INDEX), data);
}

JNIEXPORT jbyte JNICALL FN(writeUserCodeNewEx)(JNIEnv *env, jobject self, jbyteArray data, jbyteArray uid) {
    return call(env, self, "MF1_WriteBlockEx", card_block(USER_CODE_INDEX), data);
}

/* 扇区中第 index 块（16 字节）原样放到 pdata 的 index * 16 处 */
JNIEXPORT void JNICALL FN(changPdata)(JNIEnv *env, jclass cls, jbyteArray data, jbyteArray pdata, jbyte index) {
    jbyte block[16];
    (*env)->GetByteArrayRegion(env, data, 0, 16, block);
    (*env)->SetByteArrayRegion(env, pdata, index * 16, 16, block);
}
