/*
 * Declares a class whose every method is native, so all of its behavior lives outside the Java
 * source. The Java side only holds static state: a Context, a boolean flag, a self-typed field,
 * three c_2 fields, a HandlerThread with its Handler, four strings and a lock object.
 */
package com.bun.miitmdid.supplier.g.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class b {
    private static Context a;
    private static boolean b;
    private static b c;
    private static a d;
    private static c_2 e;
    private static c_2 f;
    private static c_2 g;
    private static HandlerThread i;
    private static Handler j;
    private static String k;
    private static String l;
    private static String m;
    private static String n;
    /**
     * h is the only field given a value here; every other static field keeps its default of null
     * or false until something assigns it.
     */
    private static Object h = new Object();

    /**
     * The private constructor means only code inside this class can create an instance.
     */
    private b() {
    }

    public static native b a(Context p0);

    public static native String a(String p0, String p1);

    private static native void a(Context p0, int p1, String p2);

    private native void b(int p0, String p1);

    static native String access$1500(String p0);

    public static native void c();

    static native a access$1600();

    static native Object access$1700();

    private static native void f();

    public native String a(String p0);

    public native void a(int p0, String p1);

    public native boolean a();

    public native String b();

    public native String b(String p0);
}
