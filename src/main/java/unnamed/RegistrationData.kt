/*
 * Holds mutable sign-up form fields; all are empty by default except birthday, which is null, and
 * countryCode, which is "FR".
 */
package unnamed

class RegistrationData(
    var name: String = "",
    var firstname: String = "",
    var mail: String = "",
    var password: String = "",
    var phone: String = "",
    var healthNumber: String = "",
    var birthday: org.threeten.bp.LocalDate? = null,
    var verificationCode: String = "",
    var countryCode: String = "FR"
)
