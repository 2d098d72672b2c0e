package unnamed

/**
 * Marks a fragment that Dagger injects: BaseFragment and ThemedBottomSheetFragment inject it in
 * onAttach through its activity's HasAndroidInjector.
 */
interface Injectable
