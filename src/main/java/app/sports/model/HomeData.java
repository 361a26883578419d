package app.sports.model;

/**
 * Access token issued to the app: the token, its type and its lifetime in seconds.
 */
public class HomeData {

    public String accessToken;
    public String tokenType;
    public int expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getTokenType() {
        return tokenType;
    }
}
