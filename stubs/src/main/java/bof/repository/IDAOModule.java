// Stand-in for the host platform: the repository (DAO) module that maps the modules' classes.
package bof.repository;

import java.util.function.Function;

import org.hibernate.Query;
import org.hibernate.Session;

public interface IDAOModule {
	/** Adds a mapped class; its .hbm.xml stands beside it. */
	void addPOJOClass(Class<?> klass);

	/** A query whose list or executeUpdate runs in its own transaction. */
	Query createQuery(String hql);

	/** Runs the work in a new session and transaction (the stand-in's own need). */
	<R> R inTransaction(Function<Session, R> work);
}
