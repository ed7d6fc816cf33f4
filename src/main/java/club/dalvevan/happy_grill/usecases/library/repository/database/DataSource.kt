package club.dalvevan.happy_grill.usecases.library.repository.database

/** A source of the entities of one table. */
interface DataSource<Entity>
