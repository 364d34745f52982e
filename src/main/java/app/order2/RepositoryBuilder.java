/*
 * Per-id builder of an OrderViewModel, together with a factory that makes one builder for a given
 * string.
 */
package app.order2;


public interface RepositoryBuilder
{
    OrderViewModel get();
    
    public interface BuilderFactory
    {
        RepositoryBuilder create(final String p0);
    }
}
