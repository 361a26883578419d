package app.sports.model;

/**
 * Outcome of publishing a prediction: the server's code and message.
 */
public class OddsResult extends ApiResult {
}
