// Stand-in for the host platform: the base DAO; each operation runs in its own session and transaction.
package bof.repository;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.hibernate.query.Query;

public abstract class AbstractDAO<T, ID extends Serializable> {
	protected IDAOModule daoModule;
	private final Class<T> entityClass;

	@SuppressWarnings("unchecked")
	protected AbstractDAO(IDAOModule daoModule) {
		this.daoModule = daoModule;
		this.entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}

	public Serializable save(T entity) {
		return daoModule.inTransaction(session -> session.save(entity));
	}

	public void update(T entity) {
		daoModule.inTransaction(session -> {
			session.update(entity);
			return null;
		});
	}

	public T load(ID id) {
		return daoModule.inTransaction(session -> session.get(entityClass, id));
	}

	public void deleteById(ID id) {
		daoModule.inTransaction(session -> {
			T entity = session.get(entityClass, id);
			if (entity != null) {
				session.delete(entity);
			}
			return null;
		});
	}

	@SuppressWarnings("unchecked")
	public List<T> findByNamedQuery(String queryName, Object[] values) {
		return daoModule.inTransaction(session -> {
			Query<T> query = session.getNamedQuery(queryName);
			for (int i = 0; i < values.length; i++) {
				query.setParameter(i, values[i]);
			}
			return query.list();
		});
	}

	/** Called by the catalog tree when a resource is deleted; DAOs that own rows by resource override it. */
	public void deleteByResourceId(Object resourceId) {
	}
}
