/*
 * Empty abstract base that DetailRepo extends; it adds no members.
 */
package app.repo;

public abstract class BaseRepo {
}
