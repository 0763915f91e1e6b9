package zennotec.oicereco.rderapp.response;

/** The answer to a click task and to a sign-up: the same fields as a submission's. */
public class ResultResponse extends SubmitResponse {
}
