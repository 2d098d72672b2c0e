package unnamed

/**
 * Base for calendar components, combining BaseComponent with ComponentContract.
 */
abstract class BaseCalendarView :BaseComponent(), ComponentContract
