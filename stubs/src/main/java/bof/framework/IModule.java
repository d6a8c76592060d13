// Stand-in for the host platform: the module contract that the host loads and activates.
package bof.framework;

public interface IModule {
	void activate();
}
