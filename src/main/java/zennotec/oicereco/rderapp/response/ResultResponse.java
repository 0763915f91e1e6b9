package zennotec.oicereco.rderapp.response;

/** The click task's answer: the same fields as a submission's. */
public class ResultResponse extends SubmitResponse {
}
