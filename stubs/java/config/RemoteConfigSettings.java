// Stand-in for Firebase Remote Config settings: accepted for the call, unused without a config server.
package config;

public class RemoteConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings();
        }
    }
}
