package com.calromex.web2apk;

import cn.xing.protect.NativeUtil;

import java.io.File;

public abstract class NativeBridge {
    public static final String[] defaults;

    static {
        // Binds the native implementations of this class.
        NativeUtil.classesInit0(0);
        defaults = new String[1];
        defaults[0] = "";
    }

    public static native boolean abstract_(MainActivity activity, String path);

    public static native void assert_(File dir);

    // The protected strings stay hidden: each id stands for itself.
    public static String break_(long id) {
        return Long.toString(id);
    }

    public static native File case_(MainActivity activity);

    public static native long catch_(long value);
}
