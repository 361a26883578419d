package app.sports.model;

/**
 * Data of api/secure/passwd. The app reads only the answer's code and message, nothing of this.
 */
public class PasswordResult {
}
