// Stand-in for Firebase Remote Config settings: built and handed to the config, unused without a
// config server.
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
