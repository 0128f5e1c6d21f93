// Replacement for the outside cat.lib library, which can't be had: only the members the app calls.
package cat.lib.errors;

public class ErrorEx {

    private String code        = null;
    private String method      = null;
    private String description = null;

    public void setError(String code, String method, String description) {
        this.code        = code;
        this.method      = method;
        this.description = description;
    }

    /**
     * The error's code, null while none is set.
     */
    public String getError() {
        return code;
    }
}
