/*
 * Holds an error reply as three nested holders: the outer object wraps one MessageEntity, which
 * carries a numeric code, request and voucher strings, and an ErrorMessageEntity with a string
 * code and text. Nothing is validated or defaulted, so every reference field starts null and Code
 * starts at 0 until a setter runs.
 */
package com.example.c.bean;

/**
 * 接口错误信息
 */

public class ErrorBean {

    private MessageEntity Message;

    public MessageEntity getMessage() {
        return Message;
    }

    public void setMessage(MessageEntity Message) {
        this.Message = Message;
    }

    /**
     * Static nested, so it can be created without an outer ErrorBean instance; the outer only
     * holds a reference to it.
     */
    public static class MessageEntity {
        /**
         * 错误码
         */
        private int Code;
        /**
         * 错误消息
         */
        private ErrorMessageEntity ErrorMessage;

        private String RequestID;

        private String VoucherCode;

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public ErrorMessageEntity getErrorMessage() {
            return ErrorMessage;
        }

        public void setErrorMessage(ErrorMessageEntity ErrorMessage) {
            this.ErrorMessage = ErrorMessage;
        }

        public String getRequestID() {
            return RequestID;
        }

        /**
         * The parameter differs from the field only in case, so the plain assignment targets the
         * field without needing this.
         */
        public void setRequestID(String requestId) {
            RequestID = requestId;
        }

        public String getVoucherCode() {
            return VoucherCode;
        }

        public void setVoucherCode(String voucherCode) {
            VoucherCode = voucherCode;
        }

        /**
         * Also static, so it can be built on its own; its ErrCode is text, unlike the int Code
         * above.
         */
        public static class ErrorMessageEntity {
            private String ErrCode;
            private String ErrMsg;


            public String getErrCode() {
                return ErrCode;
            }

            public void setErrCode(String ErrCode) {
                this.ErrCode = ErrCode;
            }

            public String getErrMsg() {
                return ErrMsg;
            }

            public void setErrMsg(String ErrMsg) {
                this.ErrMsg = ErrMsg;
            }
        }
    }

}
