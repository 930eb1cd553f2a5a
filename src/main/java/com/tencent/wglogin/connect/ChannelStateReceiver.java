/*
 * Defines the callback for channel state changes and the State enum of codes that native code
 * reports. Codes are grouped by tens: 0 to 3 for the connection being open, closed, dropped or the
 * user kicked off; 10 to 12 for fetching a license; 20 to 22 for connecting to the server; and 30
 * to 32 for authorizing. Channel's state wrapper turns each raw code into a State with formCode
 * and calls onStateMessage on the main thread.
 */
package com.tencent.wglogin.connect;

public interface ChannelStateReceiver {
    enum State {
        /**
         * 连接已打开
         */
        ChannelState_Open(0),
        /**
         * 连接主动关闭
         */
        ChannelState_Close(1),
        /**
         * 连接被动断开
         */
        ChannelState_Disconnected(2),

        /**
         * 被踢下线
         */
        ChannelState_KickUser(3),

        /**
         * 鉴权开始
         */
        ChannelState_FetchingLicense(10),

        /**
         * 鉴权成功
         */
        ChannelState_FetchLicenseSucceed(11),


        /**
         * 鉴权失败
         */
        ChannelState_FetchLicenseFailed(12),


        /**
         * 正在连接server
         */
        ChannelState_Connecting(20),


        /**
         * 连接成功
         */
        ChannelState_Connected(21),

        /**
         * 连接失败
         */
        ChannelState_ConnectFailed(22),

        /**
         * 开始鉴权
         */
        ChannelState_Authorizing(30),

        /**
         * 鉴权成功
         */
        ChannelState_AuthorizeSucceed(31),

        /**
         * 鉴权失败
         */
        ChannelState_AuthorizeFailed(32),

        ;

        /**
         * The same number that formCode maps back from; getCode returns it unchanged.
         */
        private int code;

        private State(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * The switch lists each code explicitly rather than reading the code fields, so a new
         * constant also needs a case here. Any other code, such as 4 or -1, maps to
         * ChannelState_Close and looks like an active close.
         */
        public static State formCode(int code) {
            switch (code) {
                case 0:
                    return ChannelState_Open;
                case 1:
                    return ChannelState_Close;
                case 2:
                    return ChannelState_Disconnected;
                case 3:
                    return ChannelState_KickUser;
                case 10:
                    return ChannelState_FetchingLicense;
                case 11:
                    return ChannelState_FetchLicenseSucceed;
                case 12:
                    return ChannelState_FetchLicenseFailed;
                case 20:
                    return ChannelState_Connecting;
                case 21:
                    return ChannelState_Connected;
                case 22:
                    return ChannelState_ConnectFailed;
                case 30:
                    return ChannelState_Authorizing;
                case 31:
                    return ChannelState_AuthorizeSucceed;
                case 32:
                    return ChannelState_AuthorizeFailed;
                default:
                    return ChannelState_Close;
            }
        }
    }

    /**
     * The parameter is named code but carries the already converted State.
     */
    void onStateMessage(State code);
}
