/*
 * Plain mutable holder with no checks: getPatient returns null until setPatient or savePatient
 * runs, and userName and token start as empty strings.
 */
package unnamed;

import com.cytevex.android.cytevex.data.model.Patient;

/**
 * The signed-in session held in memory for the app's lifetime: the patient the server last
 * returned, the user's display name and the session token.
 */
public class SessionManager {

    private Patient patient;
    private String userName = "";
    /**
     * They default to empty rather than null, so both can be read before anything is set.
     */
    private String token = "";

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    /** Replaces the session patient with the one the server returned. */
    public void savePatient(Patient patient) {
        // Has the same effect as setPatient.
        this.patient = patient;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
