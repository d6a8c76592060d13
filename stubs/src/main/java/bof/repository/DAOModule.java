// Stand-in for the host platform: the DAO module, Hibernate 5.2 over an in-memory H2 database.
package bof.repository;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.function.Function;

import org.h2.jdbcx.JdbcDataSource;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

public class DAOModule implements IDAOModule {
	private final Configuration configuration = new Configuration()
			.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
			.setProperty("hibernate.hbm2ddl.auto", "update");
	private SessionFactory sessionFactory;

	public DAOModule() {
		// A plain data source: Hibernate's own pool keeps a thread that outlives main().
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:repository;DB_CLOSE_DELAY=-1");
		configuration.getProperties().put("hibernate.connection.datasource", dataSource);
	}

	public void addPOJOClass(Class<?> klass) {
		configuration.addClass(klass);
	}

	private synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			sessionFactory = configuration.buildSessionFactory();
		}
		return sessionFactory;
	}

	public <R> R inTransaction(Function<Session, R> work) {
		Session session = getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();
		try {
			R result = work.apply(session);
			tx.commit();
			return result;
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		} finally {
			session.close();
		}
	}

	public Query createQuery(String hql) {
		Session session = getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();
		Query query = session.createQuery(hql);
		return (Query) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { org.hibernate.query.Query.class }, (proxy, method, args) -> {
					Object result;
					try {
						result = method.invoke(query, args);
					} catch (InvocationTargetException e) {
						tx.rollback();
						session.close();
						throw e.getCause();
					}
					String name = method.getName();
					if (name.equals("executeUpdate") || name.equals("list") || name.equals("uniqueResult")) {
						tx.commit();
						session.close();
					}
					return result == query ? proxy : result;
				});
	}
}
