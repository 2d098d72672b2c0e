/*
 * Lists the screen displays reported to analytics. TrackingManager.trackScreen logs each
 * constant's tag in the same way trackActions logs an action tag: to Firebase always, and to
 * AppEventsLogger unless alsoToFacebook is false.
 */
package com.cytevex.android.cytevex.data.tracking

/*
Enums used for display tracking.
 */


enum class TrackingDisplayEnums (val tag :String ){
    Splash_Screen_Display ("Splash_Screen_Display") ,
    Signup1_FirstName_Display("Signup1_FirstName_Display"),
    Signup2_Name_Display("Signup2_Name_Display"),
    Signup3_Birth_Display("Signup3_Birth_Display"),
    Signup4_NIR_Display("Signup4_NIR_Display"),
    /**
     * The tag drops the 5 and ends in Displayy, so the name shown in reports differs from the
     * constant's.
     */
    Signup5_Email_Display("Signup_Email_Displayy"),
    Signup6_Password_Display("Signup6_Password_Display"),
    Signup7_PhoneNber_Display("Signup7_PhoneNber_Display"),
    Consent_info_Display("Consent_info_Display"),
    Consent_Confidential_Display("Consent_Confidential_Display"),
    Consent_CGU_Display("Consent_CGU_Display"),
    Signup8_2FA_Display("Signup8_2FA_Display"),
    /**
     * The constant is upper case, but the tag sent is Acceuil_Display in mixed case.
     */
    ACCEUIL_DISPLAY ("Acceuil_Display"),
    Login_Display("Login_Display"),
    Forgotten_password_Display("Forgotten_password_Display"),
    New_RDV_Display("New_RDV_Display"),
    Search_Display ("Search_Display"),
    Pop_no_results_Display ("Pop_no_results_Display"),
    Search_Results_Display("Search_Results_Display"),
    RDV_Choice_Display ("RDV_Choice_Display"),
    Other_date_Display ("Other_date_Display"),
    Motif_Display("Motif_Display"),
    RDV_SumUp_Display ("RDV_SumUp_Display"),
    IM_Search_Display ("IM_Search_Display"),
    Pop_no_IM_results_Display ("Pop_no_IM_results_Display"),
    IM_Search_Results_Display ("IM_Search_Results_Display"),
    IM_RDV_Choice_Display ("IM_RDV_Choice_Display"),
    Other_IM_date_Display  ("Other_IM_date_Display"),
    IM_Motif_Display("IM_Motif_Display"),
    IM_RDV_SumUp_Display ("IM_RDV_SumUp_Display"),
    RDV_Details_Display("RDV_Details_Display"),
    /**
     * The tag begins with a lower-case p, unlike the constant.
     */
    Pop_up_share_from_Display("pop_up_share_from_Display"),
    Bank_Infos_Display("Bank_Infos_Display"),
    /**
     * The tag keeps a slash that the identifier replaces with an underscore.
     */
    Consent_Audio_micro_Display("Consent_Audio/micro_Display"),
    Mes_RDV_Display ("Mes_RDV_Display"),
    Connexion_loading_Display ("Connexion_loading_Display"),
    Pop_up_exit_wait_Display ("Pop_up_exit_wait_Display"),
    /**
     * The tag, leading space included, is passed unchanged to logEvent. An exact search for
     * TC_Started may therefore not match this event.
     */
    TC_Started(" TC_Started"),
    TC_Closed("TC_Closed"),
    Doc_Share_TC_Display("Doc_Share_TC_Display"),
    Ordo_Display("Ordo_Display"),
    FSE_Display("FSE_Display"),
    CR_Display("CR_Display")
}
