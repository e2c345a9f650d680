/*
 * Suspending initializer that passes its migrations and scope to the shared default migration
 * runner.
 */
package unnamed

class DataStoreMigrationLambda<T>(
    private val migrations: List<StoreMigration<T>>
) : suspend (InitializerScope<T>) -> Unit {

    override suspend fun invoke(api: InitializerScope<T>) {
        MigrationDefaults.runner.runMigrations(migrations, api)
    }
}
