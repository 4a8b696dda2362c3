/*
 * Stand-in for valbetor_appc, the native Tuxedo client library that
 * com.valbetor.gw.base.output.BaseTuxedoConnection loads, and for the Tuxedo
 * host behind it: neither can be had here.
 *
 * send_recv() answers the object's commString as the host does: the request's
 * 64-byte header (XMLPack) back with the same packet id and the request's
 * session, or a new session id when the request carries none (as at login),
 * and the length of the reply; then "rspscd=00|" and the request's own body.
 * With no wsnaddr (or no service) it fails as a client that cannot connect
 * would: a negative code and errorMsg.
 * The Maven build compiles it with gcc into target/libvalbetor_appc.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define HEAD_LEN 64
#define LENGTH_LEN 6
#define SESSION_OFFSET 34
#define SESSION_LEN 20
#define RSPSCD_OK "rspscd=00|"

static long sessions = 0;

static char *get_field(JNIEnv *env, jobject obj, const char *name)
{
	jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "Ljava/lang/String;");
	jstring s = (jstring) (*env)->GetObjectField(env, obj, id);
	const char *chars;
	char *copy;

	if (s == NULL)
		return strdup("");
	chars = (*env)->GetStringUTFChars(env, s, NULL);
	copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return copy;
}

static void set_field(JNIEnv *env, jobject obj, const char *name, const char *value)
{
	jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "Ljava/lang/String;");
	(*env)->SetObjectField(env, obj, id, (*env)->NewStringUTF(env, value));
}

static jint fail(JNIEnv *env, jobject obj, jint code, const char *msg)
{
	set_field(env, obj, "errorMsg", msg);
	return code;
}

JNIEXPORT jint JNICALL Java_com_valbetor_gw_base_output_BaseTuxedoConnection_send_1recv(JNIEnv *env, jobject obj)
{
	char *wsnaddr = get_field(env, obj, "wsnaddr");
	char *service = get_field(env, obj, "service");
	char *req = get_field(env, obj, "commString");
	char *rsp, buf[32];
	size_t len;
	int i, blank = 1;
	jint rc = 0;

	if (wsnaddr[0] == '\0') {
		rc = fail(env, obj, -101, "tpinit failed: no WSNADDR, cannot connect to the host");
	} else if (service[0] == '\0') {
		rc = fail(env, obj, -103, "tpcall failed: no service");
	} else if (strlen(req) < HEAD_LEN) {
		rc = fail(env, obj, -104, "tpcall failed: packet shorter than its header");
	} else {
		len = strlen(req) + strlen(RSPSCD_OK);
		rsp = malloc(len + 1);
		memcpy(rsp, req, HEAD_LEN);
		snprintf(buf, sizeof buf, "%-6lu", (unsigned long) (len - LENGTH_LEN));
		memcpy(rsp, buf, LENGTH_LEN);
		for (i = SESSION_OFFSET; i < SESSION_OFFSET + SESSION_LEN; i++)
			if (req[i] != ' ')
				blank = 0;
		if (blank) {
			snprintf(buf, sizeof buf, "%010ld%010ld", (long) time(NULL), __sync_add_and_fetch(&sessions, 1));
			memcpy(rsp + SESSION_OFFSET, buf, SESSION_LEN);
		}
		strcpy(rsp + HEAD_LEN, RSPSCD_OK);
		strcat(rsp, req + HEAD_LEN);
		set_field(env, obj, "commString", rsp);
		free(rsp);
	}
	free(wsnaddr);
	free(service);
	free(req);
	return rc;
}
