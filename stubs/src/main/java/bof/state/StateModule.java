// Stand-in for the host platform: one signed-in user and one session with its attributes.
package bof.state;

import java.util.HashMap;
import java.util.Map;

public class StateModule implements IStateModule {
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private final IUser user;
	private final ISession session;

	public StateModule(String userName, String userAlias, String sessionId) {
		user = new IUser() {
			public String getName() {
				return userName;
			}

			public String getAlias() {
				return userAlias;
			}
		};
		session = () -> sessionId;
	}

	public Object getSessionAttribute(String name) {
		return attributes.get(name);
	}

	public void setSessionAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public IUser getCurrentUser() {
		return user;
	}

	public ISession getSession() {
		return session;
	}
}
