package com.velvoto.ballq.app;

/**
 * The older form of BigDataUtil2, with the sport and the action as enums.
 */
public class BigDataUtils {

    public enum St {
        OTHERS(99);

        final int value;

        St(int value) {
            this.value = value;
        }
    }

    public enum Opt {
        IN(1);

        final int value;

        Opt(int value) {
            this.value = value;
        }
    }

    public static void uploadLog(St st, String page, Opt opt) {
        BigDataUtil2.uploadLog(null, st.value, page, opt.value);
    }
}
