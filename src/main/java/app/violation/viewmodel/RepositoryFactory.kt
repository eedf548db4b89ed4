/*
 * Builds a fresh TaskRepository on each call, usable as a lazy initializer.
 */
package app.violation.viewmodel

import app.violation.flow.TaskRepository

object RepositoryFactory : Function0<TaskRepository> {
    override fun invoke() = TaskRepository()
}
