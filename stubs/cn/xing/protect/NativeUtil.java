// Stand-in for the protector's native runtime, which is not part of this source; it binds nothing here.
package cn.xing.protect;

public final class NativeUtil {
    public static void classesInit0(int index) {
    }
}
