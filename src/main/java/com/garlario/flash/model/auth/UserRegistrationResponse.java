package com.garlario.flash.model.auth;

/**
 * Result of user/register, shaped like DeviceRegistrationResponse: {code, message, data{id, uuid,
 * joinTime, username, email}}. The response converter unwraps one {code, message, data} envelope
 * before this class is filled, so this object is read from the envelope's data.
 */
public class UserRegistrationResponse {
    private int code;
    private String message;
    private UserData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserData getData() {
        return data;
    }

    /**
     * code 200 means success, as in DeviceRegistrationResponse.
     */
    public boolean isSuccessful() {
        return code == 200;
    }

    public static class UserData {
        private long id;
        private String uuid;
        private String joinTime;
        private String username;
        private String email;

        public long getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }
    }
}
