/*
 * Stand-in for the native client library, not the product. Together with the Java classes in
 * stubs/java (which stand in for the database server) it lets the library run where neither can
 * be had.
 *
 * It registers every native method of com.ralrafen.MtNative (when the library loads) and of
 * com.ralrafen.MtSQLNative (when its bind() is called) to forward to the static Java method of
 * the same name and descriptor in standin.Native and standin.SQLNative. standin.Bridge lists the
 * natives; each one gets a libffi closure with the JNI C signature that calls the Java method.
 * An exception thrown by the Java method stays pending and reaches the caller. Nothing is freed:
 * the closures live as long as the JVM.
 */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    ffi_cif cif;
    jclass cls;        /* global ref to the target class */
    jmethodID mid;
    char ret;          /* return type: one of VZBCSIJFDL */
    int nargs;
    char args[];       /* parameter types: one of ZBCSIJFDL each */
} Target;

static ffi_type *ffi_of(char t)
{
    switch (t) {
    case 'Z': return &ffi_type_uint8;
    case 'B': return &ffi_type_sint8;
    case 'C': return &ffi_type_uint16;
    case 'S': return &ffi_type_sint16;
    case 'I': return &ffi_type_sint32;
    case 'J': return &ffi_type_sint64;
    case 'F': return &ffi_type_float;
    case 'D': return &ffi_type_double;
    case 'V': return &ffi_type_void;
    default:  return &ffi_type_pointer;
    }
}

/* Reads one type at *p, advances past it and answers its kind ('L' for objects and arrays). */
static char next_type(const char **p)
{
    char t = **p;
    while (**p == '[')
        (*p)++;
    if (**p == 'L')
        *p = strchr(*p, ';');
    (*p)++;
    return t == '[' ? 'L' : t;
}

static void handler(ffi_cif *cif, void *ret, void **args, void *data)
{
    Target *t = data;
    JNIEnv *env = *(JNIEnv **)args[0];
    jvalue v[t->nargs + 1];
    (void)cif;

    for (int i = 0; i < t->nargs; i++) {
        void *a = args[i + 2];
        switch (t->args[i]) {
        case 'Z': v[i].z = *(jboolean *)a; break;
        case 'B': v[i].b = *(jbyte *)a; break;
        case 'C': v[i].c = *(jchar *)a; break;
        case 'S': v[i].s = *(jshort *)a; break;
        case 'I': v[i].i = *(jint *)a; break;
        case 'J': v[i].j = *(jlong *)a; break;
        case 'F': v[i].f = *(jfloat *)a; break;
        case 'D': v[i].d = *(jdouble *)a; break;
        default:  v[i].l = *(jobject *)a; break;
        }
    }
    switch (t->ret) {
    case 'V': (*env)->CallStaticVoidMethodA(env, t->cls, t->mid, v); break;
    case 'Z': *(ffi_arg *)ret = (*env)->CallStaticBooleanMethodA(env, t->cls, t->mid, v); break;
    case 'B': *(ffi_sarg *)ret = (*env)->CallStaticByteMethodA(env, t->cls, t->mid, v); break;
    case 'C': *(ffi_arg *)ret = (*env)->CallStaticCharMethodA(env, t->cls, t->mid, v); break;
    case 'S': *(ffi_sarg *)ret = (*env)->CallStaticShortMethodA(env, t->cls, t->mid, v); break;
    case 'I': *(ffi_sarg *)ret = (*env)->CallStaticIntMethodA(env, t->cls, t->mid, v); break;
    case 'J': *(jlong *)ret = (*env)->CallStaticLongMethodA(env, t->cls, t->mid, v); break;
    case 'F': *(jfloat *)ret = (*env)->CallStaticFloatMethodA(env, t->cls, t->mid, v); break;
    case 'D': *(jdouble *)ret = (*env)->CallStaticDoubleMethodA(env, t->cls, t->mid, v); break;
    default:  *(jobject *)ret = (*env)->CallStaticObjectMethodA(env, t->cls, t->mid, v); break;
    }
}

/* Makes the C function (JNIEnv*, jclass, params...) -> ret that calls cls.mid; NULL on failure. */
static void *closure(jclass cls, jmethodID mid, const char *sig)
{
    Target *t = malloc(sizeof *t + strlen(sig));
    ffi_type **types = malloc((strlen(sig) + 2) * sizeof *types);
    const char *p = sig + 1;
    ffi_closure *c;
    void *code;

    if (!t || !types)
        return NULL;
    t->cls = cls;
    t->mid = mid;
    t->nargs = 0;
    types[0] = types[1] = &ffi_type_pointer;
    while (*p != ')') {
        t->args[t->nargs] = next_type(&p);
        types[t->nargs + 2] = ffi_of(t->args[t->nargs]);
        t->nargs++;
    }
    p++;
    t->ret = next_type(&p);
    c = ffi_closure_alloc(sizeof *c, &code);
    if (!c || ffi_prep_cif(&t->cif, FFI_DEFAULT_ABI, t->nargs + 2, ffi_of(t->ret), types) != FFI_OK
        || ffi_prep_closure_loc(c, &t->cif, handler, t, code) != FFI_OK)
        return NULL;
    return code;
}

static char *utf(JNIEnv *env, jobjectArray a, jsize i)
{
    jstring s = (*env)->GetObjectArrayElement(env, a, i);
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = c ? strdup(c) : NULL;
    if (c)
        (*env)->ReleaseStringUTFChars(env, s, c);
    (*env)->DeleteLocalRef(env, s);
    return copy;
}

/* Registers on cls every native of className that targetName has as a static method. */
static jboolean bind_all(JNIEnv *env, jclass cls, const char *className, const char *targetName)
{
    jclass bridge, target;
    jmethodID natives;
    jobjectArray pairs;
    JNINativeMethod *methods;
    jsize n, count = 0;

    /* each step stops at the first failure, leaving its exception pending */
    if (!cls || !(bridge = (*env)->FindClass(env, "standin/Bridge"))
        || !(target = (*env)->FindClass(env, targetName))
        || !(natives = (*env)->GetStaticMethodID(env, bridge, "natives", "(Ljava/lang/String;)[Ljava/lang/String;"))
        || !(pairs = (*env)->CallStaticObjectMethod(env, bridge, natives, (*env)->NewStringUTF(env, className)))
        || (*env)->ExceptionCheck(env))
        return JNI_FALSE;
    target = (*env)->NewGlobalRef(env, target);
    n = (*env)->GetArrayLength(env, pairs) / 2;
    methods = calloc(n + 1, sizeof *methods);
    if (!methods)
        return JNI_FALSE;
    for (jsize i = 0; i < n; i++) {
        char *name = utf(env, pairs, 2 * i), *sig = utf(env, pairs, 2 * i + 1);
        jmethodID mid = name && sig ? (*env)->GetStaticMethodID(env, target, name, sig) : NULL;
        if (!mid) {
            (*env)->ExceptionClear(env);  /* no target: the native stays unregistered */
            continue;
        }
        methods[count].name = name;
        methods[count].signature = sig;
        methods[count].fnPtr = closure(target, mid, sig);
        if (!methods[count].fnPtr)
            return JNI_FALSE;
        count++;
    }
    return (*env)->RegisterNatives(env, cls, methods, count) == 0;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    (void)reserved;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_8) != JNI_OK)
        return JNI_ERR;
    if (!bind_all(env, (*env)->FindClass(env, "com/ralrafen/MtNative"), "com.ralrafen.MtNative", "standin/Native"))
        return JNI_ERR;
    return JNI_VERSION_1_8;
}

JNIEXPORT jboolean JNICALL Java_com_ralrafen_MtSQLNative_bind(JNIEnv *env, jclass cls)
{
    return bind_all(env, cls, "com.ralrafen.MtSQLNative", "standin/SQLNative");
}
