/* Stand-in for the event library's options of an event, which the copied service.ServiceDataEntry carries (service.Options). */
package service;

/** Options of an event. */
public class Options {
}
