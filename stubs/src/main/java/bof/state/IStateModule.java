// Stand-in for the host platform: the state module (signed-in user and web session).
package bof.state;

public interface IStateModule {
	Object getSessionAttribute(String name);

	void setSessionAttribute(String name, Object value);

	IUser getCurrentUser();

	ISession getSession();

	interface IUser {
		String getName();

		String getAlias();
	}

	interface ISession {
		String getId();
	}
}
