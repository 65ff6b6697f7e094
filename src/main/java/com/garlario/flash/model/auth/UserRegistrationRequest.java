/*
 * Holds the registration body. A chained Builder fills one instance and build returns it
 * unchanged, without checks, so any null or blank value goes out exactly as it was set.
 */
package com.garlario.flash.model.auth;

/**
 * Body of user/register.
 */
public class UserRegistrationRequest {
    private String username;
    private String email;
    private String password;
    private String phone;
    private String nickname;

    public static class Builder {
        /**
         * Created once per Builder, so reusing the Builder after build alters the request that was
         * already returned.
         */
        private final UserRegistrationRequest request = new UserRegistrationRequest();

        public Builder setUsername(String username) { request.username = username; return this; }
        public Builder setEmail(String email) { request.email = email; return this; }
        public Builder setPassword(String password) { request.password = password; return this; }
        public Builder setPhone(String phone) { request.phone = phone; return this; }
        public Builder setNickname(String nickname) { request.nickname = nickname; return this; }

        public UserRegistrationRequest build() { return request; }
    }
}
