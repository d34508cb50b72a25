// Stand-in for Google Sign-In: what to ask for; f is the default sign-in, the Builder's a(clientId)
// asks for an id token, b() for the e-mail, d() builds.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions f = new GoogleSignInOptions(null);

    final String clientId;

    private GoogleSignInOptions(String clientId) {
        this.clientId = clientId;
    }

    public static class Builder {
        private String clientId;

        public Builder(GoogleSignInOptions options) {
            clientId = options.clientId;
        }

        public Builder a(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /**
         * Ignored here; no e-mail request is kept.
         */
        public Builder b() {
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(clientId);
        }
    }
}
